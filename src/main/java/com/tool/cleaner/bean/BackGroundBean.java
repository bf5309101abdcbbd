/*
 * Declares no members, so only its type can carry meaning.
 */
package com.tool.cleaner.bean;

public class BackGroundBean {
}
