/*
 * Unchecked exception that only passes its message string to RuntimeException.
 */
package com.tencent.bugly.crashreport;

public class BuglyHintException extends RuntimeException
{
  public BuglyHintException(String message)
  {
    super(message);
  }
}
