package unnamed;

/**
 * Outcome of a DoodleFileManager operation: the file path, its uuid or its SDK JSON (data), the
 * time taken, or the failure message.
 */
public final class OperationResult {
    public final boolean success;
    public final String message;
    public final String path;
    public final String uuid;
    public final String data;
    public final long duration;

    private OperationResult(boolean success, String message, String path, String uuid, String data, long duration) {
        this.success = success;
        this.message = message;
        this.path = path;
        this.uuid = uuid;
        this.data = data;
        this.duration = duration;
    }

    public static OperationResult failed(String message) {
        return new OperationResult(false, message, null, null, null, 0L);
    }

    public static OperationResult success(String path, String uuid, long duration) {
        return new OperationResult(true, null, path, uuid, null, duration);
    }

    public static OperationResult successWithData(String path, String data, long duration) {
        return new OperationResult(true, null, path, null, data, duration);
    }
}
