/*
 * Declares five list modes as plain constants with no behavior.
 */
package unnamed;

public enum ListMode {
    Titles,
    Enteries,
    Contents,
    All,
    None
}
