#!/bin/bash
# Run by the build (generate-sources): unpacks the AARs that Maven copied into target/aar-all, their
# classes into target/classes (the app's) or target/test-classes (the tests'), and links the app's
# resources with theirs into R and target/drugexplorer.ap_ with Debian's aapt.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=()
PKGS=
for f in $T/aar-all/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  out=$T/test-classes
  [ -e "$T/aar-main/$n.aar" ] && out=$T/classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  [ -e "$T/aar-main/$n.aar" ] || continue
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name="x"/> in values: write it as <item type="id" name="x"/>.
    find "$d/res" -name '*.xml' -exec sed -i -E 's/<id name=("[^"]*")[^/]*\/>/<item type="id" name=\1\/>/g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${PKGS#:}" -F $T/drugexplorer.ap_
