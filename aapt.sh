#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aars. It
#   1. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes, so main
#      and test code compile and run against them;
#   2. runs aapt (v1, Debian's) over the app's res and all libraries' res, giving R.java for the
#      app package and every library package (target/generated-sources/r) and the resource apk
#      target/resources.apk that Robolectric loads (com/android/tools/test_config.properties).
# Needs: apt-get install -y aapt android-framework-res unzip
# Usage: aapt.sh <project.build.directory> <project.basedir>
set -euo pipefail
target=${1:-target}
base=${2:-.}
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt.sh: needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

aars="$target/aars" libs="$target/aar-libs" classes="$target/classes"
gen="$target/generated-sources/r" apk="$target/resources.apk" appres="$target/app-res"
manifest="$base/src/main/AndroidManifest.xml"

# Up to date? (nothing among the inputs is newer than the last run's apk)
if [ -f "$apk" ] && [ -d "$gen" ] && [ -d "$classes/androidx" ] &&
   [ -z "$(find "$aars" "$base/src/main/res" "$manifest" "$0" $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets") -newer "$apk" -print -quit)" ]; then
  echo "aapt.sh: up to date"
  exit 0
fi
rm -rf "$libs" "$gen" "$appres" "$apk"
mkdir -p "$libs" "$classes" "$gen"

# aapt v1 rejects some aapt2-era syntax found in newer AARs; rewrite it:
# <id name="x"/> in values -> <item type="id" name="x"/>; a format on an android: attr inside a
# declare-styleable -> no format; forward references "@id/x" in XML files -> "@+id/x".
aapt1_compat() {
  find "$1" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

res_args=() pkgs=()
for aar in "$aars"/*.aar; do
  dir="$libs/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt1_compat "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  pkg=$(package_of "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# aapt v1 has no "navigation" resource type: compile res/navigation/X.xml as res/xml/X.xml
# (references @navigation/X become @xml/X) and add class R.navigation with X = R.xml.X.
rm -rf "$appres"; cp -r "$base/src/main/res" "$appres"
navs=()
if [ -d "$appres/navigation" ]; then
  mkdir -p "$appres/xml"
  for f in "$appres"/navigation/*.xml; do
    n=$(basename "$f" .xml)
    if [ -e "$appres/xml/$n.xml" ]; then
      echo "aapt.sh: res/xml/$n.xml clashes with res/navigation/$n.xml" >&2; exit 1
    fi
    mv "$f" "$appres/xml/"; navs+=("$n")
  done
  rmdir "$appres/navigation"
  { grep -rl '@navigation/' "$appres" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
aapt1_compat "$appres"

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$appres" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" \
  -J "$gen" -F "$apk"

if [ ${#navs[@]} -gt 0 ]; then
  apppkg=$(package_of "$manifest")
  r="$gen/${apppkg//.//}/R.java"
  { sed '$d' "$r"   # all but the last line, the closing brace of class R
    echo "    public static final class navigation {"
    for n in "${navs[@]}"; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"
    echo "}"; } > "$r.tmp"
  mv "$r.tmp" "$r"
fi
echo "aapt.sh: $(ls "$aars"/*.aar | wc -l) AARs, R.java for $(find "$gen" -name R.java | wc -l) packages, $apk"
