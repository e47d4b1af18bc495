package unnamed;

/**
 * Held by PageRenderer, which uses none of its members.
 */
public class BoardStyle {
}
