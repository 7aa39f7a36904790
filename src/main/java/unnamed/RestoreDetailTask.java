package unnamed;

final class RestoreDetailTask implements Runnable{

	private DelayedUiRunnable owner;
	RestoreDetailTask(DelayedUiRunnable owner_){
		owner = owner_;
	}

	@Override
	public final void run() {
		if(owner.owner.savedState != null && owner.owner.savedState.containsKey("STATE_CURRENT_DETAIL") ){
			int detailIndex_ =  owner.owner.savedState.getInt("STATE_CURRENT_DETAIL");

			// A negative saved index is skipped. A non-negative one must be a valid index into
			// lists.
			if (detailIndex_ < 0)
				return;

			owner.owner.onItemSelected(owner.owner.lists.get( detailIndex_),-1);
		}
	}
}
