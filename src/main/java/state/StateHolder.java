/*
 * Node that holds one StateValue field, state, and marks itself as a NodeCapability.
 */
package state;

import capability.NodeCapability;

import modifier.NodeBase;

import values.StateValue;

public final class StateHolder extends NodeBase implements NodeCapability {
    public StateValue state;
}
