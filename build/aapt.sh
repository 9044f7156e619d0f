#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, puts their classes on the class path, and makes R with Debian's aapt from the app's and
# the libraries' resources. It also writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
unpack() { # $1 aar dir, $2 where the classes go
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; fi
      done
    fi
  done
}
unpack $t/aar $t/classes
unpack $t/test-aar $t/test-classes
res=(); pkgs=()
for d in $(ls -d $t/aar/*/ | sort); do
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  case "$(basename "$d")" in
    # aapt1 rejects these beside their androidx twins; their packages still get an R.
    com.android.support.appcompat-v7|com.android.support.support-compat|com.android.support.coordinatorlayout|com.android.support.recyclerview-v7) continue;;
  esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$extra"
top=$(pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.cyridex.yp\n' \
  "$top/$t/resources.ap_" "$top/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
