package unnamed;

import java.util.Date;

/**
 * Plain data holder. id -1 and empty strings are the defaults; date and extra stay null until set.
 */
public class UpdateInfo {
    public int id = -1;
    public int level = 0;
    public String title = "";
    public String question = "";
    public String content = "";
    public String summary = "";
    public boolean isFaq = false;
    public float version = 0.0f;
    public Date date = null;
    public String dateText = "";
    public AnswerSource extra = null;
}
