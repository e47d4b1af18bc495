package unnamed;

public final class PermissionRequester {
  public final FragmentBinder rxPermissions;
  public final String[] permissions;

  public PermissionRequester(FragmentBinder rxPermissions, String[] permissions) {
    this.rxPermissions = rxPermissions;
    this.permissions = permissions;
  }

  /**
   * Merges the trigger with a pending check for the permissions, requests them and combines the
   * results of each batch of one result per permission.
   */
  public final Stream request(PermissionResult trigger) {
    FragmentBinder rxPermissions = this.rxPermissions;
    String[] permissions = this.permissions;
    // Null or empty permissions fail before any stream is built.
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
    }
    // Emits the trigger only when every permission already has a pending request
    Stream pending;
    int index = 0;
    while (true) {
      if (index >= permissions.length) {
        pending = Stream.just(FragmentBinder.TRIGGER);
        break;
      }
      // If any permission has no pending request, pending is empty and only the trigger starts a
      // request.
      if (!rxPermissions.fragment.get().pendingRequests.containsKey(permissions[index])) {
        pending = EmptyStream.INSTANCE;
        break;
      }
      index++;
    }
    if (pending == null) {
      throw new NullPointerException("source2 is null");
    }
    StreamSource[] sources = {trigger, pending};
    // Merges trigger and pending with concurrency 2. Every emission is mapped into a request for
    // all the permissions.
    Stream requested = new ArrayStream<>(sources).flatMap(FunctionUtils.IDENTITY, 2).flatMap(new PermissionRequestMapper(rxPermissions, permissions), Integer.MAX_VALUE);
    int count = permissions.length;
    ArgumentChecks.requirePositive(count, "count");
    ArgumentChecks.requirePositive(count, "skip");
    // Buffer size and skip both equal the permission count, so each buffer is exactly one batch
    // with no overlap.
    return new BufferStream<>(requested, count, count).flatMap(new BufferedPermissionMapper(), Integer.MAX_VALUE);
  }
}
