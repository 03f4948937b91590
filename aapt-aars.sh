#!/bin/sh
# Unpacks each AAR that Maven copied into target/aar (classes onto the class path, res for aapt)
# and has Debian's aapt make R for the app and for each library.
set -e
out=target/aar-unpacked
mkdir -p "$out" target/classes target/generated-sources/r
res="" pkgs=""
for aar in target/aar/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar" classes.jar AndroidManifest.xml res)
    if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "../../$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "$pkgs" -J target/generated-sources/r -F target/resources.ap_
