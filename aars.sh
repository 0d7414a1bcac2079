#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar into target/classes, and has Debian's aapt make
# R and the resource package (target/app.ap_) from the app's resources and theirs.
set -e
cd "$(dirname "$0")/target"
rm -rf aars gen; mkdir -p classes gen
res=(); pkgs=()
for a in aar/*.aar; do
    d=aars/$(basename "$a" .aar); mkdir -p "$d/res"; unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
    res+=(-S "$d/res"); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
