/*
 * Plain holder for an account's numeric id, nickname, user number and token, all empty or zero by
 * default.
 */
package unnamed;

public final class AccountInfo
{
  public int id = 0;
  public String nickName = "";
  public String userNo = "";
  public String token = "";
}
