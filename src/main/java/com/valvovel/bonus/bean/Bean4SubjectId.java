/*
 * Holds a single package-private subject id string, unlike the public-field beans beside it.
 */
package com.valvovel.bonus.bean;

public class Bean4SubjectId {

    String subjectId;//专题ID
}
