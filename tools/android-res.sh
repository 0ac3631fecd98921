#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/{main,test}) so kotlinc, javac and surefire see
# their classes, then runs Debian's aapt over the app's and the libraries' resources: R.java for
# every package and the resources apk that Robolectric loads. Usage: android-res.sh <target dir>
set -euo pipefail
t=$1
cd "$(dirname "$0")/.."
stamp=$t/aar-x/.done
if [ ! -e "$stamp" ]; then
	for scope in main test; do
		out=$t/classes; [ $scope = test ] && out=$t/test-classes
		mkdir -p "$out"
		for aar in "$t"/aar/$scope/*.aar; do
			[ -e "$aar" ] || continue
			# The test folder holds every AAR; the main ones are unpacked already.
			[ $scope = test ] && [ -e "$t/aar/main/$(basename "$aar")" ] && continue
			d=$t/aar-x/$scope/$(basename "$aar" .aar)
			mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
			[ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
			for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out"; done
		done
	done
	# aapt v1 reads neither the aapt2 form <id name="x"/> nor androidx.core's android:lStar, which
	# the API 29 framework apk lacks; nor the framework colours that API 30+ values name.
	rm -rf "$t"/aar-x/main/*/res/*-v3[0-9]
	find "$t/aar-x/main" -path '*/res/values*' -name '*.xml' -exec sed -i \
		-e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
		-e '/<attr name="android:lStar"/d' {} +
	touch "$stamp"
fi
res=(); pkgs=()
for d in "$t"/aar-x/main/*/; do
	[ -d "$d/res" ] && res+=(-S "$d/res")
	[ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$t/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^paige.navic$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S src/main/res "${res[@]}" -J "$t/generated-sources/r" --extra-packages "$extra" \
	-F "$t/resources.ap_"
