package com.ijipin.tool;

/**
 * Texts that the pages show.
 */
public class Message {

    /**
     * The test checks for this text as the page title.
     */
    public static final String COMPANY_NAME = "办公自动化系统";
}
