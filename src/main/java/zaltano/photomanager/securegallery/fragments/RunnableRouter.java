/*
 * A Runnable that calls one ToolsFragment video setup method, chosen by the type given at
 * construction.
 */
package zaltano.photomanager.securegallery.fragments;

public final class RunnableRouter implements Runnable {
    public final ToolsFragment owner;

    // Какой именно runnable-обработчик вызвать
    public final int type;

    public RunnableRouter(ToolsFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        // Type 0 sets up video two, so the numbers are shifted by one against
        // PreparedListenerRouter. Any value other than 0 to 4 sets up video one.
        switch (type) {
            case 0: owner.setUpVideoTwo(); break;
            case 1: owner.setUpVideoThree(); break;
            case 2: owner.setUpVideoFour(); break;
            case 3: owner.setUpVideoFive(); break;
            case 4: owner.setUpVideoSix(); break;
            default: owner.setUpVideoOne(); break;
        }
    }
}
