// Stand-in for AgentWeb: a created AgentWeb whose settings are applied by ready(). Written from the app's calls.
package com.just.library;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the settings and security checks once, and returns the AgentWeb to load pages with. */
    public AgentWeb ready() {
        if (!ready) {
            agentWeb.applySettings();
            ready = true;
        }
        return agentWeb;
    }
}
