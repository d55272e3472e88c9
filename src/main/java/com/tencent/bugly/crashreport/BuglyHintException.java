package com.tencent.bugly.crashreport;

import com.dodola.rocoo.Hack;

/**
 * Unchecked, so callers need not declare or catch it. The message goes straight to
 * RuntimeException.
 */
public class BuglyHintException extends RuntimeException
{
  public BuglyHintException(String paramString)
  {
    super(paramString);
    // Boolean.FALSE unboxes to false, so none of these prints ever run. Their only effect is to
    // make this class refer to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
