// Stand-in for com.just.agentweb.PreAgentWeb: the built AgentWeb before its first URL.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }

    public PreAgentWeb ready() { return this; }

    public AgentWeb go(String url) { return agentWeb.go(url); }
}
