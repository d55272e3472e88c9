/*
 * Holds a count, three texts and an enabled flag, all reachable through getters and setters.
 */
package com.valvovel.bonus.state;

public class QueryParams {
    private int count = 0;
    private String title;
    private String subtitle;
    private String detail;
    /**
     * The true default applies only to the count-only constructor; the full constructor overwrites
     * it.
     */
    private boolean enabled = true;

    /**
     * Title, subtitle and detail stay null and enabled stays true, so a caller reading the texts
     * must allow for null.
     */
    public QueryParams(int count) {
        this.count = count;
    }

    public QueryParams(int count, String title, String subtitle, String detail, boolean enabled) {
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
