/*
 * One subcategory row with ids, name, parent id, leaf flag, image key and list position.
 * isSelected starts false. mContent is private and is reached only through getmContent and
 * setmContent.
 */
package com.valvovel.bonus.bean;

/** 商品二级分类的bean
*/
public class Bean4Category extends BaseBean {

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public int subjectId;
    public String subjectName;
    public String pid;
    public String isLeaf;
    public boolean isSelected = false;
    private String mContent;
    public String img_key;

    public int position;

    /**
     * Prints subjectId, subjectName, pid and isLeaf only, leaving out the selection state,
     * content, image key and position.
     */
    @Override
    public String toString() {
        return "Bean4Category{" +
                "subjectId='" + subjectId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", pid='" + pid + '\'' +
                ", isLeaf='" + isLeaf + '\'' +
                '}';
    }
}
