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
        // Numbering is shifted: type 0 sets up video two, and video one is the default for 5 or
        // any unknown value.
        switch (type) {
            case 0: ToolsFragment.setUpVideoTwo(owner); break;
            case 1: ToolsFragment.setUpVideoThree(owner); break;
            case 2: ToolsFragment.setUpVideoFour(owner); break;
            case 3: ToolsFragment.setUpVideoFive(owner); break;
            case 4: ToolsFragment.setUpVideoSix(owner); break;
            default: ToolsFragment.setUpVideoOne(owner); break;
        }
    }
}
