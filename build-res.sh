#!/bin/bash
# Unpacks the AARs copied by maven-dependency-plugin into target/aar, puts their
# classes on the class path (target/classes) and compiles all res/ dirs with aapt:
# R.java for the app and every library package + target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
S=()
for f in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) limits in AAR res built by aapt2: no <id name=.../> shorthand, and no
    # format= on framework attrs reused in a declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    # ...and no forward @id/ references in layouts
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"
# An R class for each library package, holding only the symbols of its R.txt (of all its
# AARs if several share a package) with the app's final ids
rm -rf "$T/r-txt"; mkdir -p "$T/r-txt"
for d in "$T"/aar-x/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  cat "$d/R.txt" >> "$T/r-txt/$pkg"
done
for txt in "$T"/r-txt/*; do
  pkg=$(basename "$txt"); dir=$T/generated-sources/r/${pkg//.//}; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; id[k] = v; next }
    (($2 " " $3) in id) && !seen[$2 " " $3]++ {
      f[$2] = f[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in f) print "  public static final class " t " {\n" f[t] "  }"
          print "}" }' "$T/R.txt" "$txt" > "$dir/R.java"
done
