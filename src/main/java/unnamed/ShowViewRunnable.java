package unnamed;

final class ShowViewRunnable implements Runnable {
    private SearchFragment owner;

    ShowViewRunnable(SearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        // Zero is View.VISIBLE, so this shows the loading bar.
        this.owner.loadingBar.setVisibility(0);
    }
}
