#!/usr/bin/env bash
# Builds the app's R classes and resource apk with Debian's aapt (1), from the app's res/ and the AARs' res/,
# and writes the config that points Robolectric at them.
# Usage: android-res.sh <app basedir> <app target dir> <package>
set -e
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r"
res_args=(-S "$base/src/main/res")
extra=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
  # the support library's resources clash with androidx's, which define the same names: its R comes from those
  case "$name" in com.android.support.*) rm -rf "$dir/res" ;; esac
  if [ -d "$dir/res" ]; then
    # aapt 1 can't read these forms: <id name=".."/> in values, format= on android: attrs inside declare-styleable,
    # and android:lStar (API 31), which the API-29 framework lacks
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr name="android:lStar"\s*\/>//g; s/\s*<item name="android:lStar">[^<]*<\/item>//g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --custom-package "$pkg" \
  --extra-packages "$packages" --output-text-symbols "$target" -F "$target/resources.ap_"
# aapt writes a Javadoc block for every styleable: drop the comments, which only slow the compilers
find "$target/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
