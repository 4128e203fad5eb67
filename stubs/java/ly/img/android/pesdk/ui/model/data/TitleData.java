// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.data.TitleData (a tool id and the string resource of its title).
package ly.img.android.pesdk.ui.model.data;

public class TitleData {
    private final String id;
    private final int titleRes;

    public TitleData(String id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public String getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
