package unnamed;

public final class DbLoadState {
  private Thread thread;
  public PairHolder<String, String> headers;
  public LabeledValue result;

  /**
   * headers and result stay null until the load fills them.
   */
  public DbLoadState(Thread thread) {
    this.thread = thread;
    this.headers = null;
    this.result = null;
  }
}
