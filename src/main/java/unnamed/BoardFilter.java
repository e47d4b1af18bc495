package unnamed;

/**
 * One step of the load pipeline's FilterChain: apply runs only when matches is true.
 */
public interface BoardFilter {
    boolean matches(BoardList boardList);

    void apply(BoardList boardList);
}
