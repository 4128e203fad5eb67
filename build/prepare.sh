#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/deps, puts their classes on
# the class path (target/classes; test-only ones in target/test-classes), gathers the sources that are
# built (src/main/java and stubs/java, less build/excluded-sources.txt) in target/src, and links the
# resources of the app and of every AAR with aapt, writing R and the Robolectric test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/src $T/gen-r
mkdir -p $T/aar $T/classes $T/test-classes $T/src $T/gen-r
res_args=(); pkgs=()
for a in $T/deps/*.aar $T/testdeps/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar); d=$T/aar/$n
  case "$a" in $T/testdeps/*) [ -e "$T/deps/$n.aar" ] && continue;; esac
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # typekit declares attr "font" as a string and androidx core as a font reference; aapt (v1) refuses
  # one attr with two formats, so typekit's styleable takes core's attr.
  case "$n" in typekit-*) sed -i 's|<attr format="string" name="font"/>|<attr name="font"/>|' "$d/res/values/values.xml";; esac
  out=$T/classes; case "$a" in $T/testdeps/*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
  case "$a" in $T/testdeps/*) continue;; esac
  case "$n" in support-*|customtabs-*) continue;; esac  # the old support library: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Sources that are built: everything but the lines of build/excluded-sources.txt.
grep -v '^\s*\(#\|$\)' build/excluded-sources.txt > $T/excluded.txt || true
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | sort > $T/all-sources.txt
# A line ending in / leaves out a whole folder.
awk 'FILENAME == ARGV[1] { if ($0 ~ /\/$/) pre[$0]; else ex[$0]; next }
     !($0 in ex) { for (p in pre) if (index($0, p) == 1) next; print }' $T/excluded.txt $T/all-sources.txt \
  > $T/built-sources.txt
(cd src/main/java && tar cf - -T ../../../$T/built-sources.txt) | (cd $T/src && tar xf -)
[ -d stubs/java ] && cp -r stubs/java/. $T/src/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages $extra} -A src/main/assets \
  -J $T/gen-r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixledor.interior
PROPS
