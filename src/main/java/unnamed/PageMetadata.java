package unnamed;

/**
 * The appMetadata of a legacy .df source file. fileTime is saveTime, or the file's modification
 * time when the file has none.
 */
public final class PageMetadata {
    public Integer backgroundColor;
    public Integer pageCount;
    public Integer currentPageIndex;
    public Integer version;
    public Long saveTime;
    public String appVersion;
    public long fileTime;
}
