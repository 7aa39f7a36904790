/*
 * Plain holder for an index, a count and three strings, all empty or zero by default.
 */
package unnamed;

public final class AnswerSource {
    public int index = 0;
    public int count = 0;
    public String name = "";
    public String value = "";
    public String type = "";
}
