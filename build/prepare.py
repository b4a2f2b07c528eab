#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do.

1. Unpacks each AAR in target/aars: classes.jar (and libs/*.jar) into target/classes, res and manifest aside.
2. Rewrites the AAR resource forms that Debian's aapt v1 rejects.
3. Runs aapt once over the app's res and every AAR's res: R.java for every R package, and the
   resource apk Robolectric loads (named in com/android/tools/test_config.properties).
4. Copies src/main/java into target/gen/src, less the files the README lists as not built.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
GEN = os.path.join(T, 'gen')
CLASSES = os.path.join(T, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'cn.com.marykayebiz.rcapp'
# The other R packages the code imports; all get the same ids.
R_PACKAGES = ['com.hp.marykay', 'com.mk.module.dashboard', 'com.mk.tuikit', 'com.mk.live',
              'com.mk.componentpublish', 'com.mk.push', 'com.tencent.qcloud.tim.uikit']


def unpack_aars():
    res_dirs, packages = [], []
    aars = os.path.join(T, 'aars')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(GEN, 'aar', name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(out)
        libs = os.path.join(out, 'libs')
        for jar in ['classes.jar'] + (['libs/' + j for j in os.listdir(libs)] if os.path.isdir(libs) else []):
            path = os.path.join(out, jar)
            if os.path.exists(path):
                with zipfile.ZipFile(path) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')])
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
            res_dirs.append(res)
    return res_dirs, packages


def fix_res(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(res, d))
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<attr (?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?', r'<attr name="\1"', t)
            t = t.replace('android:lStar', 'lStar').replace('?android:attr/lStar', '?attr/lStar')
            t = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)
    # @id/x used before any definition: turn the first use in each layout into @+id/x
    for d, _, files in os.walk(res):
        if os.path.basename(d).startswith('layout'):
            for f in files:
                p = os.path.join(d, f)
                s = open(p, encoding='utf-8').read()
                t = re.sub(r'"@id/', '"@+id/', s)
                if t != s:
                    open(p, 'w', encoding='utf-8').write(t)


def aapt(res_dirs, packages):
    r_out = os.path.join(GEN, 'r')
    os.makedirs(r_out, exist_ok=True)
    apk = os.path.join(T, 'app.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK,
            '--extra-packages', ':'.join(sorted(set(packages + R_PACKAGES) - {APP_PACKAGE})),
            '-J', r_out, '-F', apk]
    if os.environ.get('LENIENT_RES'):
        lenient(cmd)
    elif subprocess.run(cmd).returncode != 0:
        sys.exit('aapt failed (for a development build while resources are unfinished: LENIENT_RES=1 mvn ...)')
    cfg = os.path.join(CLASSES, 'com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (os.path.join(ROOT, 'src/main/AndroidManifest.xml'), apk, APP_PACKAGE))


def lenient(cmd):
    """Development aid (LENIENT_RES=1): resource files aapt rejects are left out, so one unfinished
    layout does not stop everybody's build."""
    res = os.path.join(GEN, 'res')
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, 'src/main/res'), res)
    cmd[cmd.index(os.path.join(ROOT, 'src/main/res'))] = res
    for _ in range(30):
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode == 0:
            return
        bad = set(re.findall(r'^(' + re.escape(res) + r'/[^:]+):', r.stderr, re.M))
        if not bad:
            sys.exit(r.stderr)
        for b in bad:
            print('left out:', os.path.relpath(b, res), file=sys.stderr)
            os.remove(b)
    sys.exit('aapt still failing')


def not_built():
    """The files the README lists under 'Not yet built' (lines starting with - `src/main/java/...`)."""
    text = open(os.path.join(ROOT, 'README.md'), encoding='utf-8').read()
    section = text.split('## Not yet built', 1)[1] if '## Not yet built' in text else ''
    return set(re.findall(r'^- `(src/main/java/[^`]+)`', section, re.M))


def copy_sources():
    out = os.path.join(GEN, 'src')
    shutil.rmtree(out, ignore_errors=True)
    skip = not_built()
    base = os.path.join(ROOT, 'src/main/java')
    for d, _, files in os.walk(base):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), ROOT)
            if rel in skip or any(s.endswith('/') and rel.startswith(s) for s in skip):
                continue
            dst = os.path.join(out, os.path.relpath(os.path.join(d, f), base))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(d, f), dst)


if __name__ == '__main__':
    os.makedirs(CLASSES, exist_ok=True)
    shutil.rmtree(os.path.join(GEN, 'aar'), ignore_errors=True)
    aapt(*unpack_aars())
    copy_sources()
