#!/usr/bin/env bash
# Build step that Maven runs (phase initialize) in place of the Android Gradle plugin: unpacks the AARs
# that maven-dependency-plugin copied to target/aar, puts their classes on the class path
# (target/classes), and makes R classes and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/gen
mkdir -p $t/classes $t/gen/r $t/aar-x
res=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name=".."/>, a format on an android: attribute, nor forward @id references.
        find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"/<item type="id" name="\1"/g' \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
        res+=(-S "$d/res")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/gen/r --output-text-symbols $t/gen -F $t/resources.ap_

# Each library package gets an R class with its own symbols, at the ids aapt gave them in the app.
for d in $t/aar-x/*/; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    out=$t/gen/r/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { want[$2 " " $3] = 1; next }
        want[$2 " " $3] {
            if (!($2 in body)) types[++n] = $2
            value = $4
            if ($1 == "int[]") { value = $0; sub(/^[^{]*/, "", value) }
            body[$2] = body[$2] "    public static " $1 " " $3 " = " value ";\n"
        }
        END {
            print "package " pkg ";\npublic final class R {"
            for (i = 1; i <= n; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
            print "}"
        }' "$d/R.txt" $t/gen/R.txt > "$out"
done
