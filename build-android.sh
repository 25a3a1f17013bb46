#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AARs' classes, compiles and links
# their resources and src/main/res into one resource apk (R sources into target/generated-sources/r),
# builds the encrypted caloridb asset from src/main/sql/caloridb.sql, and writes Robolectric's
# test_config.properties. Usage: bash build-android.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=$PWD/target
rm -rf "$t/aar-x" "$t/res-flat" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/res-flat" "$t/assets" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

flats=()
packages=()
for scope in main test; do
  out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
      flats+=(-R "$t/res-flat/$name.zip")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"

# The food database: built from its SQL, then encrypted as DataBaseHelper.decrypt() reads it
# (16-byte IV, then AES-128-CBC with PKCS5 padding, the key being getEncryptionKey()'s bytes cut or
# zero-padded to 16).
rm -f "$t/caloridb.sqlite"
sqlite3 "$t/caloridb.sqlite" < src/main/sql/caloridb.sql
key=$(sed -n 's/.*buffer.append("\(.*\)");.*/\1/p' src/main/java/com/it/caloriesfinder/util/DataBaseHelper.java)
keyhex=$(printf '%s' "$key" | head -c 16 | od -An -tx1 | tr -d ' \n')
while [ ${#keyhex} -lt 32 ]; do keyhex=${keyhex}00; done
openssl rand 16 > "$t/caloridb.iv"
ivhex=$(od -An -tx1 "$t/caloridb.iv" | tr -d ' \n')
openssl enc -aes-128-cbc -K "$keyhex" -iv "$ivhex" -in "$t/caloridb.sqlite" -out "$t/caloridb.enc"
cat "$t/caloridb.iv" "$t/caloridb.enc" > "$t/assets/caloridb"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -o "$t/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
  -A "$t/assets" --auto-add-overlay "${flats[@]}" -R "$t/res-flat/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.it.caloriesfinder
PROPS
