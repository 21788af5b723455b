package unnamed;

/** Stand-in for the remote config service's listener. */
public interface ConfigListener {
	void onConfigLoaded();
}
