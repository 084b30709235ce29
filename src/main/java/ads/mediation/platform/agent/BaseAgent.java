/*
 * Every format agent must implement removeSlot, which takes an integer slot id.
 */
package ads.mediation.platform.agent;

/**
 * The base of a platform's per-format agents, which AdPlugin hands each ad of that format to.
 */
public abstract class BaseAgent {
    public abstract void removeSlot(int slotId);
}
