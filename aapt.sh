#!/bin/bash
# Makes R and the resource apk from the app's and the AARs' res; the AARs' classes go on the classpath.
set -e
cd target
args=() packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
    [ ! -d "$dir/res" ] || args+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
done
# aapt 1 reads an id only in the long form.
grep -rl '<id name=' aar --include='*.xml' | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g'
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
