#!/usr/bin/env bash
# Unpacks the AARs (their classes onto the main or test class path), then builds R for the app and every AAR
# package, and the resource package, from src/main/res, src/main/assets and the AARs' res.
set -euo pipefail
framework=$1
gen=target/generated-sources/r
mkdir -p "$gen" src/main/assets target/classes target/test-classes target/aars
args=() packages=()
for f in target/aar-files/*.aar target/test-aar-files/*.aar; do
  dir=target/aars/$(basename "$f" .aar)
  [ -d "$dir" ] || unzip -q -o "$f" -d "$dir"
  case "$f" in
    target/test-aar-files/*) out=target/test-classes ;;
    *) out=target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = target/classes ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && args+=(-A "$dir/assets")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I "$framework" -J "$gen" -F target/app.ap_ --extra-packages "$extra"
