#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in <build>/aars,
# puts their classes on the class path, runs Debian's aapt over the app's res and every AAR's res to make R
# and the resource apk, and tells Robolectric where they are (test_config.properties).
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
X=$B/aar-x; G=$B/generated-sources/r; T=$B/test-classes/com/android/tools
rm -rf "$X" "$G"; mkdir -p "$X" "$G" "$B/classes" "$T"
res=(); pkgs=()
for f in "$B"/aars/*.aar; do
  d=$X/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes" -x 'META-INF/*'
  done
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # aapt 1 rejects a few values as the AARs ship them
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F "$B/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.fenlarel.gps
EOT
