package operations;

/**
 * The photo editor as the screen its tools report to.
 */
public interface OperationListener {
}
