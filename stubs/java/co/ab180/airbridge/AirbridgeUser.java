// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.AirbridgeUser (the current user given by Airbridge.getCurrentUser()).
package co.ab180.airbridge;

public final class AirbridgeUser {
    private String id;
    private String email;

    public String getId() { return id; }

    public void setId(String id) {
        this.id = id;
        Airbridge.onUserChanged(this);
    }

    public String getEmail() { return email; }

    public void setEmail(String email) {
        this.email = email;
        Airbridge.onUserChanged(this);
    }

    void clear() {
        id = null;
        email = null;
    }
}
