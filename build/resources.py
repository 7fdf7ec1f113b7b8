#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt: R for com.cyvolio.moviebar (plus the AAR packages whose
code needs an R of its own) and the resource package that Robolectric loads. Every resource that res
defines and that stands in the given R (src/main/given-r) keeps the id it has there, through a public.xml
made from a first pass's R.txt.
Usage: resources.py PROJECT_DIR BUILD_DIR"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

project, build = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.cyvolio.moviebar"
manifest = os.path.join(project, "src/main/AndroidManifest.xml")
res = os.path.join(project, "src/main/res")
assets = os.path.join(project, "src/main/assets")
work = os.path.join(build, "aapt")
merged = os.path.join(work, "res")
gen = os.path.join(build, "generated-sources/r")
apk = os.path.join(build, "resources.ap_")

def unpack_aars(folder, classes):
    """Unpacks each AAR that Maven copied into folder, and its classes.jar into the classes folder."""
    for path in sorted(glob.glob(os.path.join(build, folder, "*.aar"))):
        target = os.path.join(build, "aar", os.path.basename(path)[:-4])
        if not os.path.isdir(target):
            with zipfile.ZipFile(path) as aar:
                aar.extractall(target)
            if os.path.exists(os.path.join(target, "classes.jar")):
                with zipfile.ZipFile(os.path.join(target, "classes.jar")) as jar:
                    jar.extractall(os.path.join(build, classes))
        yield target


list(unpack_aars("test-aars", "test-classes"))
aar_res, extra = [], []
for aar in unpack_aars("aars", "classes"):
    if glob.glob(os.path.join(aar, "res", "*")):
        aar_res.append(os.path.join(aar, "res"))
        package = ET.parse(os.path.join(aar, "AndroidManifest.xml")).getroot().get("package")
        if package and package not in extra:
            extra.append(package)


def aapt(res_dir, *args):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-S", res_dir]
    for r in aar_res:
        cmd += ["-S", r]
    subprocess.run(cmd + list(args), check=True)


shutil.rmtree(work, ignore_errors=True)
shutil.copytree(res, merged)
os.makedirs(os.path.join(work, "pass1"))
aapt(merged, "-m", "-J", os.path.join(work, "pass1"), "--output-text-symbols", os.path.join(work, "pass1"))
defined = set()
for line in open(os.path.join(work, "pass1", "R.txt")):
    kind, rtype, name = line.split()[:3]
    if rtype != "styleable":
        defined.add((rtype, name))

given, rtype = {}, None
for line in open(os.path.join(project, "src/main/given-r/com/cyvolio/moviebar/R.java")):
    m = re.search(r"class (\w+)\s*\{", line)
    if m and m.group(1) != "R":
        rtype = m.group(1)
        continue
    m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and rtype != "styleable":
        given[(rtype, m.group(1))] = int(m.group(2), 0)

values = os.path.join(merged, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "public.xml"), "w") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for (rtype, name), rid in sorted(given.items()):
        if (rtype, name) in defined:
            if rtype == "id":
                out.write(f"  <item type=\"id\" name=\"{name}\"/>\n")
            out.write(f"  <public type=\"{rtype}\" name=\"{name}\" id=\"0x{rid:08x}\"/>\n")
    out.write("</resources>\n")

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
args = ["-m", "-J", gen, "-F", apk]
if extra:
    args += ["--extra-packages", ":".join(extra)]
if os.path.isdir(assets):
    args += ["-A", assets]
aapt(merged, *args)

config = os.path.join(build, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write(f"android_merged_manifest={os.path.abspath(manifest)}\n"
              f"android_resource_apk={os.path.abspath(apk)}\n"
              f"android_custom_package={PACKAGE}\n")
