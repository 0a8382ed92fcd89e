/*
 * Empty class; both constructors store nothing and ignore the int.
 */
package app.files;

public class Placeholder {

    public Placeholder() {}

    public Placeholder(int dummy) {}
}
