// Stand-in for the editor SDK's missing class ly.img.android.asset.SemVersion (a major.minor.patch version).
package ly.img.android.asset;

public class SemVersion implements Comparable<SemVersion> {
    private final int major;
    private final int minor;
    private final int patch;

    public SemVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /** Parses "1.2.3" (missing parts are 0). */
    public static SemVersion parse(String version) {
        String[] parts = version.trim().split("\\.");
        int[] n = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            n[i] = Integer.parseInt(parts[i].replaceAll("[^0-9].*$", "").isEmpty() ? "0" : parts[i].replaceAll("[^0-9].*$", ""));
        }
        return new SemVersion(n[0], n[1], n[2]);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    @Override
    public int compareTo(SemVersion o) {
        if (major != o.major) {
            return Integer.compare(major, o.major);
        }
        if (minor != o.minor) {
            return Integer.compare(minor, o.minor);
        }
        return Integer.compare(patch, o.patch);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SemVersion && compareTo((SemVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
