// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.event.Event (one tracked event).
package co.ab180.airbridge.event;

public class Event {
    private final String category;
    private String action;
    private String label;
    private final long createdAt = System.currentTimeMillis();

    public Event(String category) {
        this.category = category;
    }

    public String getCategory() { return category; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public long getCreatedAt() { return createdAt; }
}
