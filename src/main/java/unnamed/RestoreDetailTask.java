package unnamed;

final class RestoreDetailTask implements Runnable{

	private DelayedUiRunnable owner;
	RestoreDetailTask(DelayedUiRunnable owner_){
		owner = owner_;
	}

	@Override
	public final void run() {
		if(owner.host.savedState != null && owner.host.savedState.containsKey("STATE_CURRENT_DETAIL") ){
			int detailIndex_ =  owner.host.savedState.getInt("STATE_CURRENT_DETAIL");

			// A negative saved index is skipped. A non-negative one must be a valid index into
			// details.
			if (detailIndex_ < 0)
				return;

			owner.host.showDetail(owner.host.details.get( detailIndex_),-1);
		}
	}
}
