// Plain stand-in for the Umeng push SDK's message (no outside service here): the fields the app reads from a push. Written from the app's calls.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public Map<String, String> extra;
}
