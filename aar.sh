#!/bin/bash
# The app's build step. Called by exec-maven-plugin in generate-sources (cwd = project basedir), after
# maven-dependency-plugin:build-classpath listed the resolved AAR files in
# target/aars.txt (compile+runtime) and target/test-aars.txt (test-only).
# 1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#    which Maven already puts on the compile/test class paths;
# 2. runs aapt: R.java (app + every library package) and the resources APK;
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # Debian 12 (bookworm) packages
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
  else
    echo "aar.sh: need Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
  fi
fi

unpack() { # $1 = file listing AARs (':'-separated), $2 = dir under target/, $3 = class output dir
  for aar in $(tr ':' ' ' < "$1"); do
    d=$T/$2/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
      # AARs are built by aapt2; make their values/*.xml digestible for aapt (v1):
      #  <id name="x"/>                      -> <item type="id" name="x"/>
      #  <attr format="float" name="android:alpha"/> (in declare-styleable) -> drop the format
      if ls "$d"/res/values*/*.xml >/dev/null 2>&1; then
        sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$d"/res/values*/*.xml
      fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # (a module-info.class in target/classes would turn it into a module for javac; exit 11 = "nothing excluded")
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
unpack $T/aars.txt aar $T/classes
unpack $T/test-aars.txt aar-test $T/test-classes

RES=(-S src/main/res); ASSETS=(-A src/main/assets); PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/aapt/*
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/aapt --extra-packages "$EXTRA" \
  -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.chilli.fastone.app
PROPS
