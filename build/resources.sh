#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# (compile scope into target/classes, test-only ones into target/test-classes), then compiles the
# app's resources with the support libraries' ones through Debian's aapt into R.java and a
# resource APK (with the assets) that Robolectric loads.
#   usage: resources.sh TARGET_DIR R_DIR RESOURCE_APK
set -euo pipefail
target=$1 rdir=$2 apk=$3
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$rdir"
mkdir -p "$unpacked" "$rdir" "$target/classes" "$target/test-classes"

res_args=() packages=()
while IFS= read -r -d '' aar; do
    rel=${aar#"$target/aar/test/"}
    dir=$unpacked/${rel%.aar}
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$target/aar/compile/$rel" ]; then
        classes=$target/classes
        if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    else
        classes=$target/test-classes
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
done < <(find "$target/aar/test" -name '*.aar' -print0 | sort -z)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    --extra-packages "$extra" \
    -J "$rdir" -F "$apk"
