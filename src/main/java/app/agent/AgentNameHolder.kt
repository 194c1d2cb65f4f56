/*
 * A holder class that keeps one agent name, fixed at construction.
 */
package app.agent

class AgentNameHolder(val agentName: String)
