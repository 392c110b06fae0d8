#!/usr/bin/env bash
# Unpacks the support library's AARs that Maven copied to target/support: their classes go into
# target/classes, where javac and the tests find them. Then aapt packs the app's resources with
# the libraries', making R for the app and for each library package, and target/resources.ap_.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/support/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$target/classes" && jar xf "$dir/classes.jar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
